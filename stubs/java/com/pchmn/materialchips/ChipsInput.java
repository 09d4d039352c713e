package com.pchmn.materialchips;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialChipsInput's ChipsInput (the library is not available from the registry):
 * a row of chips, each removed by a tap, followed by a text field; chip and text changes go to the
 * listeners.
 */
public class ChipsInput extends LinearLayout {
    public final List<ChipsListener> chipsListeners = new ArrayList<>();
    public ChipsListener chipsListener;
    private final List<ChipInterface> selectedChipList = new ArrayList<>();
    private final EditText editText;

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener listener : listeners()) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public List<ChipInterface> getSelectedChipList() {
        return selectedChipList;
    }

    public void addChip(ChipInterface chip) {
        selectedChipList.add(chip);
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getLabel());
        chipView.setPadding(16, 8, 16, 8);
        chipView.setOnClickListener(v -> removeChip(chip, chipView));
        addView(chipView, getChildCount() - 1);
        editText.setText("");
        for (ChipsListener listener : listeners()) {
            listener.onChipAdded(chip, selectedChipList.size());
        }
    }

    private void removeChip(ChipInterface chip, TextView chipView) {
        selectedChipList.remove(chip);
        removeView(chipView);
        for (ChipsListener listener : listeners()) {
            listener.onChipRemoved(chip, selectedChipList.size());
        }
    }

    private List<ChipsListener> listeners() {
        List<ChipsListener> all = new ArrayList<>(chipsListeners);
        if (chipsListener != null && !all.contains(chipsListener)) {
            all.add(chipsListener);
        }
        return all;
    }

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }
}
