/*
 * Runnable bound to a HomeFragment whose run method does nothing when posted.
 */
package com.lorravia.uocoach.fragment;

class EmptyRunnable implements Runnable {
    final HomeFragment fragment;

    EmptyRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
    }
}
