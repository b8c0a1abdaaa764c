/*
 * Contract for a token source with a synchronous read, a Task-based fetch and listener
 * registration.
 */
package app.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

  String getToken();

  Task<String> fetchToken();

  void addListener(TokenListener tokenListener);


  interface TokenListener {
  }
}
