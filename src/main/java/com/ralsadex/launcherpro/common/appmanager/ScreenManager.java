package com.ralsadex.launcherpro.common.appmanager;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.data.dao.LauncherDao;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of the home screen pages (screen rows); the rows are written on the worker
 * through LauncherDao.
 */
public class ScreenManager {

    private static volatile ScreenManager instance;

    private final List<ScreenInfo> screens = new ArrayList<ScreenInfo>();

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager();
                }
            }
        }
        return instance;
    }

    private static LauncherDao dao() {
        return new LauncherDao(LauncherApplication.getInstance().getContentResolver());
    }

    public synchronized void setItems(List<ScreenInfo> items) {
        screens.clear();
        screens.addAll(items);
    }

    public synchronized List<ScreenInfo> getScreens() {
        return new ArrayList<ScreenInfo>(screens);
    }

    public void addScreen(final ScreenInfo screen) {
        synchronized (this) {
            screens.add(screen);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().insertScreen(screen);
            }
        });
    }

    public void removeScreen(final ScreenInfo screen) {
        synchronized (this) {
            screens.remove(screen);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().deleteScreen(screen);
            }
        });
    }

    /**
     * Marks the given screen as the home screen when its flag is set.
     */
    public void updateScreen(final ScreenInfo screen) {
        if (screen.isHomeScreenFlag()) {
            synchronized (this) {
                for (ScreenInfo held : screens) {
                    held.setHomeScreen(held.equals(screen));
                }
            }
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    dao().setHomeScreen(screen.getId());
                }
            });
        }
    }

    /**
     * The workspace hands over its screens after they were reordered: each one's index is
     * written.
     */
    public void updateScreenPositions(final List<ScreenInfo> ordered) {
        synchronized (this) {
            for (ScreenInfo screen : ordered) {
                int i = screens.indexOf(screen);
                if (i >= 0) {
                    screens.get(i).setIndex(screen.getIndex());
                }
            }
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().updateScreenPositions(ordered);
            }
        });
    }
}
