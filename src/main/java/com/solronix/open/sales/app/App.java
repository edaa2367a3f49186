package com.solronix.open.sales.app;

import android.app.Application;

import com.solronix.open.sales.IPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application; keeps the attached presenters by tag and which of them are started.
 */
public class App extends Application {

    public static App instance;

    private final Map<String, IPresenter> presenters = new LinkedHashMap<>();
    private final List<IPresenter> started = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Registers an attached presenter.
     */
    public void onPresenterAttached(IPresenter presenter) {
        presenters.put(presenter.getTag(), presenter);
    }

    /**
     * Marks a presenter started.
     */
    public void onPresenterStarted(IPresenter presenter) {
        if (!started.contains(presenter)) {
            started.add(presenter);
        }
    }

    /**
     * Unregisters a destroyed presenter.
     */
    public void onPresenterDestroyed(IPresenter presenter) {
        started.remove(presenter);
        presenters.remove(presenter.getTag());
    }

    /**
     * Marks a presenter stopped.
     */
    public void onPresenterStopped(IPresenter presenter) {
        started.remove(presenter);
    }

    /**
     * @return the attached presenter with this tag, or null
     */
    public IPresenter getPresenter(String tag) {
        return presenters.get(tag);
    }
}
