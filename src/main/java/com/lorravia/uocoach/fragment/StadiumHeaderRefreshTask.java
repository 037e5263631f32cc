package com.lorravia.uocoach.fragment;

class StadiumHeaderRefreshTask implements Runnable {
    final StadiumHeaderRefreshListener listener;

    StadiumHeaderRefreshTask(StadiumHeaderRefreshListener stadiumHeaderRefreshListener) {
        this.listener = stadiumHeaderRefreshListener;
    }

    @Override
    public void run() {
        this.listener.fragment.pageNumber = this.listener.fragment.pageNumber + 1;
        this.listener.fragment.loadStadiumList();
    }
}
