package app.token;

import s5.i_2;

public interface TokenProvider {

  String getToken();

  i_2<String> fetchToken();

  void addListener(TokenListener tokenListener);


  /**
   * Declares no methods, so a listener carries no callbacks of its own.
   */
  interface TokenListener {
  }
}
