/*
 * Loads the next page of stadiums by incrementing the fragment's pageNumber and calling
 * loadStadiumList; StadiumListCallback then appends that page.
 */
package com.lorravia.uocoach.fragment;

class StadiumFooterRefreshTask implements Runnable {
    final StadiumFooterRefreshListener listener;

    StadiumFooterRefreshTask(StadiumFooterRefreshListener stadiumFooterRefreshListener) {
        this.listener = stadiumFooterRefreshListener;
    }

    @Override
    public void run() {
        this.listener.fragment.pageNumber = this.listener.fragment.pageNumber + 1;
        this.listener.fragment.loadStadiumList();
    }
}
