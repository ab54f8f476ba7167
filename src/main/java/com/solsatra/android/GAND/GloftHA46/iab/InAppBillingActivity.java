/*
 * Runs the billing screen on the main thread: one FrameLayout holds every inflated layout, cached
 * by id so each is inflated and wired only once, and showLayout brings one to the front while
 * remembering the one it covered. Every button shares one ButtonClickListener, which drives
 * setState; setState maps a state number to a layout, to continueBilling or to finish. checkEmail
 * sets checkingEmail and starts the check on a new thread. After the web page loads, resultPoll
 * reposts itself each second and queues a WebResultCheckRunnable, until waitingForResult is
 * cleared by state 50 or onDestroy.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solsatra.android.GAND.GloftHA46.R;

/**
 * The billing screen: an email step, the payment options and the billing web page, stacked as
 * layouts in one frame. ButtonClickListener moves it between states; state 50 leaves it. The web
 * page comes from the starting Intent's data.
 */
public class InAppBillingActivity extends Activity {

    /**
     * Set in every onCreate; being static, it outlives the activity and holds the application
     * context last stored.
     */
    static Context appContext;

    ImageView emailStatusIcon;
    WebView webView;
    AlertDialog.Builder resultDialogBuilder;
    AlertDialog.Builder errorDialogBuilder;

    /**
     * previousState receives this value at the start of each setState call.
     */
    volatile int currentState;
    int previousState;
    /**
     * currentLayout is the id last brought to the front by showLayout; returnLayout is the one it
     * replaced, and the info overlay is never recorded as returnLayout. Before the first
     * showLayout currentLayout is 0, so the first call stores 0 in returnLayout.
     */
    int currentLayout;
    int returnLayout;
    int resultCode;

    volatile boolean checkingEmail;
    volatile boolean emailNotFound;
    volatile boolean emailCheckFailed;
    volatile String checkedEmail;

    String resultMarker = "";
    boolean resultShown;
    boolean waitingForResult;
    boolean alternateFlow;

    String wapId;
    String wapTxId;
    Bundle wapErrorBundle;

    final BillingOptions billingOptions = new BillingOptions();

    private FrameLayout frame;
    private final SparseArray<View> layouts = new SparseArray<View>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ButtonClickListener buttonListener = new ButtonClickListener(this);

    /**
     * Each run posts one check to the same main-thread handler, so the check runs after this run
     * returns; clearing waitingForResult ends the chain at the next run, and
     * removeCallbacksAndMessages ends it at once.
     */
    private final Runnable resultPoll = new Runnable() {
        @Override
        public void run() {
            if (waitingForResult) {
                handler.post(new WebResultCheckRunnable(InAppBillingActivity.this));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        frame = new FrameLayout(this);
        setContentView(frame);

        errorDialogBuilder = new AlertDialog.Builder(this);
        // setCancelable(false) means back or an outside touch cannot close the result dialog; only
        // its OK button, handled by WapResultClickListener, does.
        resultDialogBuilder = new AlertDialog.Builder(this).setCancelable(false)
            .setPositiveButton(android.R.string.ok, new WapResultClickListener(this));

        // iab_main must be in the frame before findViewById below can find iab_email and
        // iab_email_icon.
        showLayout(R.layout.iab_main);

        EditText email = findViewById(R.id.iab_email);
        email.setOnEditorActionListener(new EmailEditorActionListener(this));
        email.setOnFocusChangeListener(new EmailFocusChangeListener(this));

        emailStatusIcon = findViewById(R.id.iab_email_icon);
    }

    @Override
    protected void onDestroy() {
        // Ends a running email check and the result poll.
        currentState = 50;
        waitingForResult = false;
        // Drops every queued poll and check on this handler, including a WebResultCheckRunnable
        // already posted.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void setState(int state) {
        // The old state is recorded even when the new number is the same or has no case below.
        previousState = currentState;
        currentState = state;

        // Example: setState(12) while in state 33 leaves previousState 33 and shows iab_options; a
        // number without a case only updates the two state fields.
        switch (state) {
            case 50:
                // Cleared before finish so no further poll is queued while the activity closes.
                waitingForResult = false;
                finish();
                break;
            case 8:
            case 12:
                showLayout(R.layout.iab_options);
                break;
            case 33:
                showLayout(R.layout.iab_main);
                break;
            case 7:
            case 24:
            case 26:
            case 31:
                continueBilling();
                break;
            default:
                break;
        }
    }

    void showLayout(int layoutId) {
        // A second call for the same id reuses the cached view, whose buttons already have the
        // listener.
        View layout = layouts.get(layoutId);

        if (layout == null) {
            // attachToRoot is false, so the frame's layout params apply and the view is added
            // exactly once, by addView below.
            layout = getLayoutInflater().inflate(layoutId, frame, false);
            setButtonListener(layout);
            frame.addView(layout);
            layouts.put(layoutId, layout);
        }

        layout.setVisibility(View.VISIBLE);
        // Layouts already shown stay in the frame beneath this one; only the info overlay is
        // hidden here, others stay until hideLayout sets them GONE.
        layout.bringToFront();

        if (layoutId != currentLayout) {
            // The info overlay closes when the layout under it comes back.
            if (currentLayout == R.layout.iab_info) {
                hideLayout(currentLayout);
            } else {
                returnLayout = currentLayout;
            }
            currentLayout = layoutId;
        }
    }

    void hideLayout(int layoutId) {
        View layout = layouts.get(layoutId);

        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the tree depth-first and gives every Button and ImageButton the one shared listener;
     * other views get none.
     */
    private void setButtonListener(View view) {
        if (view instanceof Button || view instanceof ImageButton) {
            view.setOnClickListener(buttonListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); i++) {
                setButtonListener(group.getChildAt(i));
            }
        }
    }

    void clearInput() {
        ((EditText) findViewById(R.id.iab_email)).setText("");
        // The runnable is run on the calling thread rather than posted.
        new HideImageRunnable(this).run();
    }

    void selectOption(int buttonId) {
        billingOptions.select(buttonId);
    }

    void setLayoutVisibility(int viewId, int visibility) {
        // Searches the whole content view, so any cached layout's views are found; an id with no
        // view throws NullPointerException.
        findViewById(viewId).setVisibility(visibility);
    }

    void setViewVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    void checkEmail(String email) {
        // The flag is set before the thread starts, so the check never runs while checkingEmail is
        // still false.
        checkingEmail = true;
        new Thread(new EmailExistenceCheckRunnable(this, email)).start();
    }

    /**
     * Opens the billing web page and polls it for a result until one is found.
     */
    void continueBilling() {
        showLayout(R.layout.iab_web);

        // Each call sets a new WebViewClient, so only the newest one reports load errors.
        webView = findViewById(R.id.BillingWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // runOnUiThread runs the dialog at once when already on the main thread, otherwise
                // posts it.
                runOnUiThread(new ErrorDialogRunnable(InAppBillingActivity.this));
            }
        });

        // Without a billing page the purchase cannot go on: the failure dialog ends the screen.
        String url = getIntent().getDataString();
        if (url == null) {
            runOnUiThread(new BillingCallbackHost(this));
            return;
        }
        webView.loadUrl(url);

        // A repeated continueBilling reloads the page but does not start a second poll chain.
        if (!waitingForResult) {
            waitingForResult = true;
            handler.post(resultPoll);
        }
    }
}
