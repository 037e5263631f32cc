/*
 * Runnable that advances the notice text, shows the title at pageCount % size, and re-posts itself
 * every 5000 ms while there are at least two notices.
 */
package com.lorravia.uocoach.fragment;

class NoticeRotator implements Runnable {
    final HomeFragment fragment;

    NoticeRotator(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        this.fragment.noticeText.next();
        HomeFragment.pageCount++;
        // Resetting to the notice count keeps pageCount positive and points the modulo at notice 0
        // again instead of letting the int wrap negative.
        if (HomeFragment.pageCount >= Integer.MAX_VALUE) {
            HomeFragment.pageCount = this.fragment.noticeList.size();
        }
        if (!(this.fragment.noticeList == null || HomeFragment.pageCount <= 0)) {
            this.fragment.noticeText.setText(this.fragment.noticeList.get(HomeFragment.pageCount % this.fragment.noticeList.size()).getTitle());
            // A new click listener is attached on each step; it reads pageCount only when clicked.
            this.fragment.noticeText.setOnClickListener(new NoticeClickListener(this));
        }
        if (this.fragment.noticeList.size() > 1) {
            HomeFragment.scrollHandler.postDelayed(this, 5000L);
        }
    }
}
