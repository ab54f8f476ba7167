/*
 * A zero-sized, numeric-only EditText used as a hidden input field. Static methods let the game
 * show or hide the soft keyboard by posting tasks to the activity's UI thread. Each text change of
 * up to two characters is checked as a number and forwarded to native code through
 * SUtils.nativeSendKeyboardData. The newest instance, its activity (held weakly) and the activity
 * as ActivityCallbacks live in static fields that every static method relies on, so a keyboard has
 * to be constructed before any of them is called.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class VirtualKeyboard extends EditText implements View.OnFocusChangeListener{


	/**
	 * Replaced on each construction, so the static API always works on the newest keyboard.
	 */
	static VirtualKeyboard instance;
	static ActivityCallbacks host;
	/**
	 * Held weakly so this static field does not keep the activity alive; get() returns null once
	 * it has been collected.
	 */
	static WeakReference<Activity> activityRef;
	
	Context context = null;
	
	View anchorView = null;

	// set while the keyboard is requested to be shown
	boolean shown = false;

	/**
	 * The last accepted text, restored whenever new input fails validation.
	 */
	private String lastText = "";
		
	public VirtualKeyboard(Activity act)
	{
		super(act);

		// Zero size keeps the field invisible while it can still take focus and receive typed
		// input.
		setWidth(0);
		setHeight(0);
		setMaxHeight(0);
		setMaxWidth(0);

		setEnabled(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnFocusChangeListener(this);
		
		// force the keyboard type to be numeric only
		setInputType(InputType.TYPE_CLASS_NUMBER);
		context = act;

		instance = this;
		activityRef = new WeakReference<Activity>(act);
		// The activity has to implement ActivityCallbacks, or this cast throws ClassCastException.
		host = (ActivityCallbacks)act;
	}

	// returns an empty string if keyboard text not available
	public static String GetVirtualKeyboardText()
	{
		return getInstance() != null ? getInstance().getText().toString() : "";
	}

	public static void HideKeyboard()
	{
		// shown is cleared before the hide task is posted, so a focus gain in between takes the
		// hiding branch of onFocusChange.
		if (instance != null)
			instance.shown = false;

		getInstance().hideSoftInput();
	}

	/**
	 * Marks the newest instance as shown, which may not be the keyboard argument, then posts
	 * ShowKeyboardTask with the focused view, the initial text and the input manager.
	 */
	public static void ShowKeyboard(VirtualKeyboard keyboard, View focused, String text)
	{
		if (instance != null)
			instance.shown = true;

		InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
		try{
		    activityRef.get().runOnUiThread(new ShowKeyboardTask(keyboard, text, focused, imm));
		}catch(Exception e){}
	}
	
	public static void ShowKeyboard(String text)
	{
		// Uses the newest instance and the view that the host reports as focused.
		ShowKeyboard(getInstance(), host.getFocusedView(), text);
	}
	
	private void hideSoftInput()
	{
		InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
		try{
		    activityRef.get().runOnUiThread(new HideKeyboardTask(this, imm));
		}catch(Exception e){}
	}

	public static VirtualKeyboard getInstance()
	{
		return instance;
	}
	
	public static boolean isKeyboardVisible()
	{
		// True only while the host's focused view is this keyboard; it does not check whether the
		// input method window is open.
		return (host.getFocusedView() == getInstance());
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back or Enter on key release hides the keyboard, and the event is still passed on to
		// EditText.
		if (event.getAction() == KeyEvent.ACTION_UP)
			if (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode())
			    VirtualKeyboard.HideKeyboard();
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Runs before the input method sees the key, so Back and Enter are caught even while the
		// soft keyboard is up; the reaction is posted to the UI thread.
		if(event.getAction() == KeyEvent.ACTION_UP) 
		{
			if (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode())
			{
                try{
                    activityRef.get().runOnUiThread(new BackKeyTask());
                } catch (Exception e) {
                }
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	public void onFocusChange(View v, boolean hasFocus)
	{
		InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (hasFocus) 
		{
			// The else-if tests the exact negation, so every focus gain takes one of the two
			// branches.
			if (shown) {

				// show the keyboard whenever we receive focus
				imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
			}
			else if (!shown)
			{
				// focus without a show request: hide the keyboard
				imm.hideSoftInputFromWindow(getWindowToken(), 0);	
				
				// After hiding, immersive mode is reapplied on the owning activity.
				LowProfileListener.ActivateImmersiveMode((Activity)context);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		if (getInstance() == null)
			return;

		if (SUtils.getContext() == null) return;

		if(text.toString() == null) return;
		
		// hide the virtual keyboard if ENTER key is pressed
		String nativeString = text.toString();

		// A trailing newline means Enter; in this branch the text is neither validated nor sent to
		// native code.
		if (nativeString.endsWith("\n"))
		{
			// the ENTER key is not sent to the native side
			hideSoftInput();
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
		}
		else
		{
			boolean validInput = false;
			// Only text of at most two characters is forwarded; typing a third digit after "12"
			// fails this test and the field reverts to "12".
			if (nativeString.length() <= 2)
			{
				String filteredStr = nativeString;
				try
				{
					if (!filteredStr.isEmpty()){
						// BigDecimal normalises the digits, so "07" becomes "7" and native code
						// receives both forms; non-numeric text such as "-" throws and leaves
						// validInput false.
						filteredStr = new BigDecimal(filteredStr).toString();
						lastText = nativeString;
					}
					else lastText = "";
					
					SUtils.nativeSendKeyboardData(nativeString, filteredStr);
					validInput = true;
				}
				catch (Exception e)
				{
				}
			}
			
			// if the sequence of characters isn't numeric we preserve the previous text
			if (!validInput)
			{
				// setText triggers onTextChanged again with lastText, which always passes
				// validation, so the recursion ends after one level.
				setText(lastText);
			}

			// Keeps the cursor at the end after the text was replaced or edited.
			this.setSelection(this.getText().length());
			
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
		}
	}
}
