/*
 * Intercepts the paste action of the text field so that clipboard text is run through EmojiParser
 * before insertion, turning emoji markup into spans; every other context-menu action goes to the
 * default EditText handling.
 */
package com.bokecc.room.drag.view.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bokecc.room.drag.api.util.EmojiParser;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste is fully handled here and returns true, so the default paste never runs; the
        // parsed text is inserted at the selection start position.
        if (id == android.R.id.paste) {
            // 粘贴时把剪贴板文本中的表情转换后插入光标位置
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);

            int selectionStartForPaste = getSelectionStart();
            String newClipboardText = clipboard.getText().toString();
            Editable editable = getEditableText();
            SpannableString spannableString = null;
            // If parsing throws, spannableString stays null and an empty string is inserted, so
            // the paste has no visible effect.
            try {
                spannableString = EmojiParser.parse(getContext(), new SpannableString(newClipboardText), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (spannableString == null) {
                editable.insert(selectionStartForPaste, "");
            } else {
                editable.insert(selectionStartForPaste, spannableString);
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
