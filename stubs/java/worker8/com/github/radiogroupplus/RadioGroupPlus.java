// Stand-in for worker8's RadioGroupPlus (served from JitPack only, not Maven Central): a LinearLayout
// whose RadioButtons, at any depth inside it, form one group - checking one unchecks the others and
// tells the listener the checked id.
package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Hooks only the buttons that exist when inflation ends, so a RadioButton added later never joins
 * the group. Android's RadioGroup, which this widget follows, also hooks children added
 * afterwards.
 */
public class RadioGroupPlus extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean updating;
    private OnCheckedChangeListener listener;

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (RadioButton button : radioButtons(this, new ArrayList<>())) {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if (isChecked && !updating) check(view.getId());
                }
            });
            if (button.isChecked()) checkedId = button.getId();
        }
    }

    public void check(int id) {
        updating = true;
        for (RadioButton button : radioButtons(this, new ArrayList<>())) {
            button.setChecked(button.getId() == id);
        }
        updating = false;
        if (checkedId != id) {
            checkedId = id;
            if (listener != null) listener.onCheckedChanged(this, id);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private static List<RadioButton> radioButtons(ViewGroup group, List<RadioButton> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) out.add((RadioButton) child);
            else if (child instanceof ViewGroup) radioButtons((ViewGroup) child, out);
        }
        return out;
    }
}
