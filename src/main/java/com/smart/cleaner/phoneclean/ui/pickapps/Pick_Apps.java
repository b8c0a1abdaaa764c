/*
 * Lets the user pick one of six apps for the currently selected shortcut slot and stores the
 * choice in shared preferences. Each of the six icons gets a listener that calls its own setPick
 * method, which holds a fixed code from '1' to '6'. Every method first checks that no slot key
 * from button1 to button4 already holds that code. It then writes the code to the slot named by
 * the 'button' preference and closes the screen. All listeners share one editor created in
 * onCreate. A duplicate pick only shows a toast and leaves the screen open.
 */
package com.smart.cleaner.phoneclean.ui.pickapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.base.LocalizedActivity;

import com.smart.cleaner.phoneclean.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import utils.AppPrefs;
import utils.ToastUtil;
import ids.Ids;

public final class Pick_Apps extends LocalizedActivity {


    /**
     * Ids mapped to the views found so far, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findCachedView call, because lookups go through
        // findViewById on this content.
        setContentView(R.layout.pick_apps);
        // A single editor is captured by all six click listeners, so every pick writes through the
        // same editor object.
        SharedPreferences.Editor edit = AppPrefs.INSTANCE.getPrefs().edit();


        ((ImageView) findCachedView(Ids.appIcon4)).setOnClickListener(view -> {
            setPick4(edit, this, view);
        });

        ((ImageView) findCachedView(Ids.appIcon1)).setOnClickListener(view -> {
            setPick1(edit, this, view);
        });

        ((ImageView) findCachedView(Ids.appIcon2)).setOnClickListener(view -> {
            setPick2(edit, this, view);
        });

        ((ImageView) findCachedView(Ids.appIcon3)).setOnClickListener(view -> {
            setPick3(edit, this, view);
        });

        ((ImageView) findCachedView(Ids.appIcon5)).setOnClickListener(view -> {
            setPick5(edit, this, view);
        });

        ((ImageView) findCachedView(Ids.appIcon6)).setOnClickListener(view -> {
            setPick6(edit, this, view);
        });
        edit.apply();


    }

    // Stores app "4" in the currently selected button slot unless some slot already holds it.
    private static final void setPick4(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        // The duplicate check reads the saved slot values, not the editor, and uses 'l' as the
        // default so an unset slot never matches. Example: if button2 holds '4' and the user taps
        // icon 4, the test fails and the else branch shows the toast.
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "4") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "4") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "4") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "4")) {
            // The target slot comes from the 'button' preference, which defaults to '1'. Values
            // '1' to '4' map to the keys button1 to button4. Any other value matches no branch, so
            // nothing is written, yet the screen still finishes.
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "4");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the duplicate check on a later tap already sees this value.
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "4");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "4");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "4");
                editor.apply();
            }
            // Finishing runs after every branch of the slot choice, whether or not a slot key was
            // written.
            pickApps.finish();
        } else {
            // In the duplicate case the screen stays open, so the user can pick another icon.
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    /**
     * Works like setPick4, but for code '1': it is rejected if any of button1 to button4 already
     * holds '1', and otherwise stored in the slot named by 'button'.
     */
    private static final void setPick1(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "1") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "1") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "1") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "1")) {
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "1");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "1");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "1");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "1");
                editor.apply();
            }
            pickApps.finish();
        } else {
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    /**
     * Works like setPick4 for code '2', with the same duplicate check across the four slot keys
     * and the same slot choice.
     */
    private static final void setPick2(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "2") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "2") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "2") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "2")) {
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "2");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "2");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "2");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "2");
                editor.apply();
            }
            pickApps.finish();
        } else {
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    /**
     * Works like setPick4 for code '3', with the same duplicate check across the four slot keys
     * and the same slot choice.
     */
    private static final void setPick3(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "3") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "3") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "3") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "3")) {
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "3");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "3");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "3");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "3");
                editor.apply();
            }
            pickApps.finish();
        } else {
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    /**
     * Works like setPick4 for code '5', with the same duplicate check across the four slot keys
     * and the same slot choice.
     */
    private static final void setPick5(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "5") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "5") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "5") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "5")) {
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "5");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "5");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "5");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "5");
                editor.apply();
            }
            pickApps.finish();
        } else {
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    /**
     * Works like setPick4 for code '6', with the same duplicate check across the four slot keys
     * and the same slot choice.
     */
    private static final void setPick6(SharedPreferences.Editor editor, Pick_Apps pickApps, View view) {
        // Only four slot keys are checked and written, and duplicates are refused, so at most four
        // of the six codes can be stored at once.
        if (!Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button1", "l"), "6") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button2", "l"), "6") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button3", "l"), "6") && !Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button4", "l"), "6")) {
            if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "1")) {
                editor.putString("button1", "6");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "2")) {
                editor.putString("button2", "6");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "3")) {
                editor.putString("button3", "6");
                editor.apply();
            } else if (Objects.equals(AppPrefs.INSTANCE.getPrefs().getString("button", "1"), "4")) {
                editor.putString("button4", "6");
                editor.apply();
            }
            pickApps.finish();
        } else {
            String string = pickApps.getString(R.string.notification_app_added);
            ToastUtil.show(string);
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A null lookup is returned without being cached, so a later call for the same id
            // tries findViewById again.
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
