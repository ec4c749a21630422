// Stand-in for TagGroup (me.gujun.android.taggroup), for the modified copy the app calls: tags shown as a flowing row of
// TextViews, an input (hidden until showInput(true)) that adds a tag on Enter or on a picked suggestion (setData),
// tap or backspace marks a tag and a second one deletes it; changes go to OnTagChangeListener and TextChanged.
package me.gujun.android.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * The input is added first and each tag is inserted before it, so the input always stays the last
 * child and tags fill indices 0 to childCount-2; setTags, getTags, showInput and the backspace
 * handler rely on that order. checkedTag holds the one marked tag, and check restyles the old and
 * new ones. The clearing flag keeps submitTag's own clearing of the input from reaching onChanged.
 * onMeasure and onLayout apply the same wrapping rule and skip gone children, so a hidden input
 * takes no space.
 */
public class TagGroup extends ViewGroup implements View.OnClickListener {

    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        // position is the tag's 1-based place in the group
        void onDelete(TagGroup tagGroup, String tag, int position);
    }

    public interface TextChanged {
        void onChanged(String text);

        void onSubmit(String text);
    }

    private static final int COLOR = Color.rgb(0x49, 0xC1, 0x20);

    public String inputHint;
    private final AutoCompleteTextView input;
    private OnTagChangeListener tagChangeListener;
    private TextChanged textChanged;
    private TextView checkedTag;
    private boolean clearing;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
        input = new AutoCompleteTextView(context);
        input.setSingleLine();
        input.setThreshold(1);
        input.setMinWidth(dp(80));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        input.setVisibility(GONE);
        input.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    submitTag();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && input.getText().length() == 0 && getChildCount() > 1) {
                    onClick(getChildAt(getChildCount() - 2));
                    return true;
                }
                return false;
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitTag();
                return true;
            }
        });
        input.setOnItemClickListener((parent, view, position, id) -> submitTag());
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                check(null);
                if (textChanged != null && !clearing)
                    textChanged.onChanged(s.toString());
            }
        });
        addView(input);
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        tagChangeListener = listener;
    }

    public void addTextChangedListener(TextChanged listener) {
        textChanged = listener;
    }

    // suggestions offered while typing
    public void setData(List<String> data) {
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, data));
    }

    // shows or hides the input and returns it; tags can be deleted only while it shows
    public EditText showInput(boolean show) {
        input.setVisibility(show ? VISIBLE : GONE);
        if (show && inputHint != null)
            input.setHint(inputHint);
        for (int i = 0; i < getChildCount() - 1; i++)
            getChildAt(i).setClickable(show);
        if (!show)
            check(null);
        return input;
    }

    public void setTags(List<String> tags) {
        removeViews(0, getChildCount() - 1);
        checkedTag = null;
        for (String tag : tags)
            appendTag(tag);
    }

    public String[] getTags() {
        String[] tags = new String[getChildCount() - 1];
        for (int i = 0; i < tags.length; i++)
            tags[i] = ((TextView) getChildAt(i)).getText().toString();
        return tags;
    }

    // turns the typed text into a tag
    public void submitTag() {
        String text = input.getText().toString().trim();
        if (text.length() == 0)
            return;
        clearing = true;
        input.setText("");
        clearing = false;
        input.dismissDropDown();
        appendTag(text);
        if (tagChangeListener != null)
            tagChangeListener.onAppend(this, text);
        if (textChanged != null)
            textChanged.onSubmit(text);
    }

    private void appendTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setPadding(dp(10), dp(3), dp(10), dp(3));
        tag.setOnClickListener(this);
        tag.setClickable(input.getVisibility() == VISIBLE);
        style(tag, false);
        addView(tag, getChildCount() - 1);
    }

    // the first tap marks a tag, a tap on the marked one deletes it
    @Override
    public void onClick(View v) {
        if (v != checkedTag) {
            check((TextView) v);
            return;
        }
        int position = indexOfChild(v) + 1;
        removeView(v);
        checkedTag = null;
        if (tagChangeListener != null)
            tagChangeListener.onDelete(this, ((TextView) v).getText().toString(), position);
    }

    private void check(TextView tag) {
        if (checkedTag != null)
            style(checkedTag, false);
        checkedTag = tag;
        if (tag != null)
            style(tag, true);
    }

    private void style(TextView tag, boolean checked) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setStroke(dp(1), COLOR);
        background.setColor(checked ? COLOR : Color.WHITE);
        tag.setBackground(background);
        tag.setTextColor(checked ? Color.WHITE : COLOR);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // children flow left to right (right to left in RTL) and wrap onto new lines
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = rtl ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
