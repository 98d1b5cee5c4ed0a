/*
 * After inflation, finds its text input, icon and delete button, and then manages the delete
 * button and the soft keyboard. Clicking delete empties the input. Callers report typing and
 * clearing through onTextEntered and onTextCleared, which show or hide the button. setActive moves
 * focus to or from the input and then shows or hides the keyboard through the system input method
 * service.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLEditText;
import com.ralsadex.mie.launcherpro.R;

public class FastSearchBarView extends GLFrameLayout {

	private GLEditText searchInput;
	private GLView searchIcon;
	private GLView deleteButton;

	public FastSearchBarView(Context context) {
		super(context);
	}

	public FastSearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FastSearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups need the inflated children, so they run after super.onFinishInflate, and the
		// methods below depend on them having run.
		searchInput = (GLEditText) findViewById(R.id.search_input);
		searchIcon = findViewById(R.id.search_icon);
		deleteButton = findViewById(R.id.search_delete);
		deleteButton.setOnClickListener(new GLView.OnClickListener() {
			@Override
			public void onClick(GLView view) {
				// Only the text is emptied here; hiding the button is left to onTextCleared, which
				// this listener does not call.
				searchInput.setText("");
			}
		});
	}

	public void hideDeleteButton() {
		// GONE also frees the button's space in layout, unlike INVISIBLE.
		deleteButton.setVisibility(View.GONE);
	}

	public void showDeleteButton() {
		deleteButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLayout(boolean change, int left, int top, int right,
			int bottom) {
		super.onLayout(change, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int width, int height) {
		super.onMeasure(width, height);
	}

	/** Text was typed: the delete button shows. */
	public void onTextEntered() {
		showDeleteButton();
	}

	public void onTextCleared() {
		hideDeleteButton();
	}

	/** An active bar has the input focus and the keyboard; an inactive one gives both up. */
	public void setActive(boolean active) {
		if (active) {
			// Focus changes before the keyboard call, so the keyboard opens for an input that
			// already holds focus.
			searchInput.requestFocus();
		} else {
			searchInput.clearFocus();
		}
		setKeyboardVisible(active);
	}

	public void setKeyboardVisible(boolean visible) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (visible) {
			// SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
			// may ignore it.
			imm.showSoftInput(searchInput.getEditText(),
					InputMethodManager.SHOW_IMPLICIT);
		} else {
			// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
}
