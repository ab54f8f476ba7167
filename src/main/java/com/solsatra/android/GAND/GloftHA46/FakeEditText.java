/*
 * Provides a hidden text field that gathers keyboard input for the game and returns it through a
 * handler. getInstance creates a single instance from the running Game, and that instance is kept
 * in a static field. The Game context is also stored as the static GameInputListener. Callers pass
 * a view and handler to postToUi, setPendingText or replaceText, which store them on the field and
 * then schedule a runnable on the activity's UI thread. Enter runs commitText, which posts to the
 * stored handler, while back-type keys set dismissRequested and post a BackKeyRunnable instead.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class FakeEditText
  extends EditText
  implements View.OnFocusChangeListener
{
  static GameInputListener game;
  static FakeEditText instance;
  public StringBuffer textBuffer;
  /**
   * onFocusChange sets this to 1 while the field has focus and to 0 when it loses it.
   */
  public int focusState;
  /**
   * Back-type keys in dispatchKeyEventPreIme set this, and nothing in this class resets it.
   */
  public boolean dismissRequested;
  View targetView;
  Handler handler;
  Context context;
  /**
   * Holds the widget's current text plus an added suffix, which setPendingText builds before it
   * schedules AppendTextRunnable.
   */
  String pendingText;
  boolean isAmazon;
  int displayWidth;
  int displayHeight;
  
  /**
   * The context must implement GameInputListener, and in the isAmazon case it must also be a Game,
   * or the casts throw ClassCastException.
   */
  private FakeEditText(Context context)
  {
    super(context);
    this.textBuffer = null;
    this.focusState = 0;
    this.dismissRequested = false;
    this.targetView = null;
    this.handler = null;
    this.context = null;
    this.pendingText = null;
    this.isAmazon = false;
    Game activity;
    if (Build.MANUFACTURER.toLowerCase().equals("amazon")) {
      this.isAmazon = true;
    }
    // Amazon devices get a full-screen field, others an invisible zero-sized one
    if (!this.isAmazon)
    {
      setWidth(0);
      setHeight(0);
      setMaxHeight(0);
      setMaxWidth(0);
    }
    else
    {
      activity = (Game)context;
      this.displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
      this.displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
      setWidth(this.displayWidth);
      setHeight(this.displayHeight);
    }
    setEllipsize(TextUtils.TruncateAt.END);
    if (!this.isAmazon)
    {
      setSingleLine();
      setInputType(InputType.TYPE_CLASS_TEXT);
    }
    if (this.isAmazon) {
      setGravity(Gravity.TOP | Gravity.LEFT);
    }
    setVisibility(View.INVISIBLE);
    setEnabled(true);
    setFocusable(true);
    setFocusableInTouchMode(true);
    this.context = context;
    // getInstance ignores the object that new returns, so this assignment is the only thing that
    // makes it return a field.
    instance = this;
    game = (GameInputListener)context;
    if (this.isAmazon) {
      setImeOptions(EditorInfo.IME_ACTION_GO);
    } else {
      setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    setOnEditorActionListener(new EditorActionHandler(this));
    setOnFocusChangeListener(this);
  }
  
  /**
   * These constructors skip all setup, so they leave instance, game and both listeners unset.
   */
  private FakeEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private FakeEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Removes the last count characters, so "hello" with count 2 gives delete(3, 5) and leaves
   * "hel". A null or empty buffer is left unchanged.
   */
  private void deleteLast(int count)
  {
    if (this.textBuffer == null) {
      return;
    }
    int i = this.textBuffer.length();
    if (i <= 0) {
      return;
    }
    this.textBuffer.delete(i - count, i);
  }
  
  void postToUi(FakeEditText field, Handler handler, View view)
  {
    // The view and handler are stored before the UI-thread runnable is scheduled, so that runnable
    // can read them from the field.
    field.targetView = view;
    field.handler = handler;
    ((Game)field.context).runOnUiThread(new ActivateInputRunnable(field));
  }
  
  void setPendingText(FakeEditText field, Handler handler, View view, String text)
  {
    field.targetView = view;
    field.handler = handler;
    // The new text is added after what the widget shows now, so "ab" plus "c" stores "abc".
    text = field.getText().toString().concat(text);
    field.pendingText = text;
    ((Game)field.context).runOnUiThread(new AppendTextRunnable(field));
  }
  
  private void appendText(CharSequence text)
  {
    if (this.textBuffer == null) {
      return;
    }
    this.textBuffer.append(text);
    int i = text.length();
    for (int j = 0; j < i; j++) {
      text.charAt(j);
    }
  }
  
  private void resetText(String text)
  {
    this.textBuffer = new StringBuffer();
    this.textBuffer.append(text);
  }
  
  /**
   * Trimming turns " hi " into "hi". clearFocus fires onFocusChange, which hides the field.
   * postUpdate needs a handler from an earlier postToUi, setPendingText or replaceText call.
   */
  final void commitText()
  {
    this.textBuffer = new StringBuffer(getText().toString().trim());
    clearFocus();
    postUpdate();
  }
  
  void replaceText(FakeEditText field, Handler handler, View view, String text)
  {
    field.textBuffer = new StringBuffer();
    field.textBuffer.append(text);
    field.targetView = view;
    field.handler = handler;
    ((Game)field.context).runOnUiThread(new ReplaceTextRunnable(field));
  }
  
  public static FakeEditText getInstance()
  {
    // Created on first use, for the running game
    if ((instance == null) && (Game.instance != null)) {
      new FakeEditText(Game.instance);
    }
    return instance;
  }
  
  /**
   * Throws NullPointerException if no handler has been stored yet.
   */
  public final void postUpdate()
  {
    this.handler.post(new CommitTextRunnable(this));
  }
  
  public boolean dispatchKeyEventPreIme(KeyEvent event)
  {
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      // Returning true consumes back, gamepad B and move-end, so the default handling never sees
      // them. The post is skipped when no handler is stored.
      if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) || (event.getKeyCode() == KeyEvent.KEYCODE_MOVE_END))
      {
        this.dismissRequested = true;
        if (this.handler != null) {
          this.handler.post(new BackKeyRunnable(this));
        }
        return true;
      }
      // Enter commits the text but still falls through to super, so the widget also receives the
      // key.
      if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
        commitText();
      }
    }
    return super.dispatchKeyEventPreIme(event);
  }
  
  public InputConnection onCreateInputConnection(EditorInfo outAttrs)
  {
    return super.onCreateInputConnection(outAttrs);
  }
  
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.focusState = 1;
      setVisibility(View.VISIBLE);
    }
    else
    {
      this.focusState = 0;
      setVisibility(View.INVISIBLE);
    }
  }
}
