/*
 * Binds LaunchActivity's video view, progress bar and percentage text from the source view when
 * constructed; the Utils lookup throws if an id is missing or the view has the wrong type. unbind
 * clears those three fields once.
 */
package com.tordanor.selfielab.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tordanor.selfielab.R;

public class LaunchActivity_ViewBinding implements Unbinder {

    public LaunchActivity target;


    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.tv_progress_percents = Utils.findRequiredViewAsType(source, R.id.tv_progress_percents, "field 'tv_progress_percents'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling target before clearing the fields makes any later unbind call throw Bindings
        // already cleared.
        LaunchActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.mProgressBar = null;
        target.tv_progress_percents = null;
    }
}
