/*
 * Shows a notice text on its own screen, then finishes and tells NoticeManager when the user
 * closes it. start passes the text in an intent extra. onCreate reads it back and renders it as
 * HTML with clickable links when it holds tags, or as plain text otherwise.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lorneren.logic.NoticeManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.util.StringUtils;

/** The login notice: its text and a close button, which lets the login go on. */
public class NoticeActivity extends BaseActivity {
    private static final String EXTRA_CONTENT = "content";

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout("super_activity_notice"));
        TextView content = findView("super_notice_content");
        // A missing extra becomes an empty string, not null.
        String text = StringUtils.nullToEmpty(getIntent().getStringExtra(EXTRA_CONTENT));
        // Links in the spanned text react to taps only once this movement method is set.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(StringUtils.containsHtmlTag(text) ? StringUtils.htmlWithClickableLinks(this, text) : text);
        findView("super_notice_close").setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the close button, so both notify NoticeManager.
        close();
    }

    private void close() {
        finish();
        // Runs after finish, so the next step proceeds once this screen is closing.
        NoticeManager.getInstance().notifyCallback();
    }
}
