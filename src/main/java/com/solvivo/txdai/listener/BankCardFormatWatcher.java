/*
 * Keeps a bank card number field grouped into blocks of four digits separated by spaces as the
 * user types. Each edit records whether the text shrank. afterTextChanged then trims the text,
 * skips text already in grouped form, asks BankCardNoUtils to format the rest, moves the cursor by
 * the change type it reports, and writes the result back with itself detached.
 */
package com.solvivo.txdai.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvivo.txdai.pay.utils.BankCardNoUtils;
import com.solvivo.txdai.util.StringUtils;

/**
 * 银行卡号自动格式化（4位空格）
 *
 */
public class BankCardFormatWatcher implements TextWatcher {

    private EditText editText;
    private boolean deleting;

    public BankCardFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // True when the edit removed no more characters than it added, so the text did not get
        // shorter; typing one digit gives before 0, count 1.
        deleting = before - count <= 0 ? true : false;
    }

    @Override
    public void afterTextChanged(Editable s) {

        String text = s.toString().trim();
        // The watcher is still attached here, so this setText re-enters afterTextChanged with the
        // trimmed text.
        if (text.length() != s.toString().length()) {
            editText.setText(text);
            editText.setSelection(text.length());
        }

        // Already-grouped input returns early: "6222 0201" and "622" match, while "62220" does not
        // and gets formatted.
        if (StringUtils.matches(text, "^(\\d{4}\\s)+\\d{1,4}$|^\\d{0,4}$"))
            return;

        int selection = editText.getSelectionStart();
        String formatText = BankCardNoUtils.formatCardNo(text);

        // The "xxx" marker from formatCardNo leads to keeping only the digits, with the cursor at
        // the end.
        if ("xxx".equals(formatText)) {
            String resultString = text.replaceAll("\\D", "");
            editText.setText(resultString);
            editText.setSelection(resultString.length());
            return;
        }

        int flag = BankCardNoUtils.getCursorChangeType(text, formatText, selection > 0 ? selection - 1 : selection);

        if (deleting) {
            if (flag == 1) {
                if (selection < formatText.length() && formatText.charAt(selection - 1) == ' ') {
                    selection++;
                } else if (selection < formatText.length() && formatText.charAt(selection - 1) != ' ') {
                    selection = selection;
                }
            } else if (flag == 3) {
                selection++;
            }
        } else {
            if (flag == 1) {
                if (selection > 0 && text.charAt(selection - 1) == ' ') {
                    selection--;
                } else if (selection > 0 && text.charAt(selection - 1) != ' ') {
                    selection = selection;
                }
            }
        }

        // Detaching stops the setText below from triggering this watcher again.
        editText.removeTextChangedListener(this);
        editText.setText(formatText);
        editText.setSelection(selection);
        editText.addTextChangedListener(this);// 为编辑框添加监听事件
    }
}
