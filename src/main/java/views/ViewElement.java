/*
 * Wraps one input value of the payment form, and also builds the centred splash text view, wrapped
 * in a Presenter, that the payment view shows first.
 */
package views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.garsafen.mobile.android.ui.DeviceScreen;
import remote.Presenter;

/**
 * A form element of the payment view carrying the user's input.
 */
public class ViewElement {

    private final String value;

    public ViewElement(String value) {

        this.value = value;

    }

    /**
     * The view showing a text element (the splash), its type size following the screen class.
     */
    public static Presenter create(Context context, String text, DeviceScreen screen, SdkConfig config) {

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Type size in sp grows by 4 for each DeviceScreen constant's ordinal, so the order of
        // that enum matters: ordinal 0 gives 14 and ordinal 2 gives 22.
        textView.setTextSize(14 + 4 * screen.ordinal());

        return new Presenter(textView);

    }

    public String getValue() {

        return value;

    }

}
