/*
 * Copies another animation-list's frames into a one-shot AnimationDrawable. It hooks
 * selectDrawable, which the running animation calls for each frame, to schedule a completion
 * callback when the last frame comes up.
 */
package com.welrovan.starklauncher.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * Plays the frames of an animation-list once and tells its listener when the last frame has shown
 * for its duration.
 */
public class LightAnimationDrawable extends AnimationDrawable {

	public interface OnAnimationFinishedListener {
		void onAnimationFinished();
	}

	final OnAnimationFinishedListener listener;
	final Runnable finished = new Runnable() {
		@Override
		public void run() {
			listener.onAnimationFinished();
		}
	};

	public LightAnimationDrawable(AnimationDrawable frames, OnAnimationFinishedListener listener) {
		for (int i = 0; i < frames.getNumberOfFrames(); i++) {
			addFrame(frames.getFrame(i), frames.getDuration(i));
		}
		setOneShot(true);
		this.listener = listener;
	}

	@Override
	public boolean selectDrawable(int index) {
		boolean changed = super.selectDrawable(index);
		// isRunning keeps a manual selection of the last frame from firing the listener.
		// scheduleSelf goes through the drawable's callback, so nothing fires unless the drawable
		// is attached to a view.
		if (index == getNumberOfFrames() - 1 && isRunning()) {
			scheduleSelf(finished, SystemClock.uptimeMillis() + getDuration(index));
		}
		return changed;
	}
}
