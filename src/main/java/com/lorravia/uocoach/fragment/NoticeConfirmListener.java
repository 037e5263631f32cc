/*
 * Handles the confirm button of a notice dialog: it asks the owning MyFragment, reached through
 * the callback that built the dialog, to mark the notice id as read, then closes the dialog.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;

import com.lorravia.uocoach.view.NoticeDialog;

class NoticeConfirmListener implements View.OnClickListener {
    final NoticeCallback callback;
    private final String noticeId;
    private final NoticeDialog dialog;

    NoticeConfirmListener(NoticeCallback noticeCallback, String noticeId, NoticeDialog noticeDialog) {
        this.callback = noticeCallback;
        this.noticeId = noticeId;
        this.dialog = noticeDialog;
    }

    @Override
    public void onClick(View view) {
        this.callback.fragment.markMessageRead(this.noticeId);
        this.dialog.dismiss();
    }
}
