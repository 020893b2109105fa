package com.solvivo.txdai.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvivo.txdai.R;

/**
 * The app's own number keyboard for one input field, shown at the bottom of the screen's
 * RelativeLayout in place of the system keyboard. Type "1" has a decimal point key, type "2"
 * (identity card numbers) an X key. Fields of one screen share the keyboard view; it types into
 * the field that showed it last.
 */
public class KeyboardController implements View.OnClickListener, View.OnTouchListener,
		View.OnFocusChangeListener {
	/** Told when the keyboard shows or hides, the field's focus changes, or the user closes it. */
	public interface KeyboardVisibilityListener {
		public void onShow();

		public void onHide();

		public void onFocusChanged(View v, boolean hasFocus);

		/** The user touched the screen outside the keyboard, which hid it. */
		public void onDismiss();

		/** The user pressed the keyboard's finish key. */
		public void onKeyboardClosed();
	}

	/** Told when the keyboard hides. */
	public interface KeyboardListener {
		public void onHidden();
	}

	private static final String TYPE_ID_CARD = "2";
	/**
	 * Each key types its own label, so the order here does not matter.
	 */
	private static final int[] DIGIT_KEYS = { R.id.btn_11, R.id.btn_1, R.id.btn_2, R.id.btn_3,
			R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };
	/**
	 * btn_10 is the extra key: show sets its label to X or ".", and it types like a digit.
	 */
	private static final int[] OTHER_KEYS = { R.id.btn_10, R.id.btn_del, R.id.btn_finish };

	private final Context context;
	private final Activity activity;
	private final RelativeLayout parent;
	private final EditText editText;
	private final String type;
	private View keyboardView;
	private KeyboardVisibilityListener visibilityListener;
	private KeyboardListener keyboardListener;

	public KeyboardController(Context context, Activity activity, RelativeLayout parent,
			EditText editText, String type) {
		this.context = context;
		this.activity = activity;
		this.parent = parent;
		this.editText = editText;
		this.type = type;
	}

	public void setListener(KeyboardVisibilityListener listener) {
		this.visibilityListener = listener;
	}

	public void setListener(KeyboardListener listener) {
		this.keyboardListener = listener;
	}

	/**
	 * Binds the field: touching it or giving it focus shows the keyboard, losing focus hides it,
	 * and a touch elsewhere on the screen dismisses it.
	 */
	public void bindTouchListener() {
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 the field can be kept from opening the system keyboard on focus; before
			// that, show relies on hideSoftKeyboard.
			editText.setShowSoftInputOnFocus(false);
		}
		editText.setOnTouchListener(this);
		editText.setOnFocusChangeListener(this);
		// Touches that reach the parent count as outside touches, which dismiss the keyboard.
		parent.setOnTouchListener(this);
	}

	/** Shows the keyboard for this field and hides the system keyboard. */
	public void show() {
		View keyboard = getKeyboardView();
		// The tag marks which controller the shared view now serves; isShowing checks it.
		keyboard.setTag(this);
		// Listeners are bound again on every show, so the shared keys type into this field.
		for (int i = 0; i < DIGIT_KEYS.length; i++) {
			keyboard.findViewById(DIGIT_KEYS[i]).setOnClickListener(this);
		}
		for (int i = 0; i < OTHER_KEYS.length; i++) {
			keyboard.findViewById(OTHER_KEYS[i]).setOnClickListener(this);
		}
		((Button) keyboard.findViewById(R.id.btn_10)).setText(TYPE_ID_CARD.equals(type) ? "X" : ".");
		CommonUtils.hideSoftKeyboard(activity);
		keyboard.setVisibility(View.VISIBLE);
		// Brought to the front so it draws over the layout's other children.
		keyboard.bringToFront();
		if (visibilityListener != null) {
			visibilityListener.onShow();
		}
	}

	/** Hides the keyboard if it shows for this field. */
	public void hide() {
		if (isShowing()) {
			keyboardView.setVisibility(View.GONE);
			if (visibilityListener != null) {
				visibilityListener.onHide();
			}
			if (keyboardListener != null) {
				keyboardListener.onHidden();
			}
		}
	}

	/** Hides the keyboard if it shows for this field, telling no listener. */
	public void reset() {
		if (isShowing()) {
			keyboardView.setVisibility(View.GONE);
		}
	}

	private boolean isShowing() {
		// Another field may have shown the shared view, so it counts as showing only while tagged
		// with this controller.
		return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE
				&& keyboardView.getTag() == this;
	}

	/** The screen's keyboard view, added at the bottom of the parent layout on first use. */
	private View getKeyboardView() {
		if (keyboardView == null) {
			// Another controller on the same screen may already have added the view; if so, it is
			// reused.
			keyboardView = parent.findViewById(R.id.ll_keyboard);
			if (keyboardView == null) {
				keyboardView = LayoutInflater.from(context).inflate(R.layout.keyboard_view, parent,
						false);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				parent.addView(keyboardView, params);
			}
		}
		return keyboardView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == parent) {
			// Only a press down on the parent closes the keyboard, and only when it serves this
			// field.
			if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
				hide();
				if (visibilityListener != null) {
					visibilityListener.onDismiss();
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && editText.hasFocus()
				&& !isShowing()) {
			// A tap on a field that already has focus reopens the keyboard after an outside touch
			// hid it; focus doesn't change then, so onFocusChange won't show it.
			show();
		}
		// False lets the field and the parent still handle the touch, for example to place the
		// cursor or take focus.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			show();
		} else {
			hide();
		}
		if (visibilityListener != null) {
			visibilityListener.onFocusChanged(v, hasFocus);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Editable text = editText.getText();
		// The selection may be reversed, or -1 with no cursor. It is ordered and clamped so that 0
		// <= start <= end.
		int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
		int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
		if (id == R.id.btn_finish) {
			hide();
			if (visibilityListener != null) {
				visibilityListener.onKeyboardClosed();
			}
		} else if (id == R.id.btn_del) {
			// A selection is deleted whole; otherwise one character before the cursor is deleted,
			// and nothing at position 0.
			if (start != end) {
				text.delete(start, end);
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else {
			// The key's label replaces the selection, or is inserted at the cursor when nothing is
			// selected.
			text.replace(start, end, ((Button) v).getText());
		}
	}
}
