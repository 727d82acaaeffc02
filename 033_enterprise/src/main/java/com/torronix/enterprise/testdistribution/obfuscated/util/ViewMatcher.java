package com.torronix.enterprise.testdistribution.obfuscated.util;

import java.io.Serializable;

/**
 * The base matcher is the empty case: it reports no view as visible.
 */
public class ViewMatcher
        implements Serializable
{
    protected final static ViewMatcher EMPTY = new ViewMatcher();

    public boolean isVisibleForView(Class<?> activeView) { return false; }

    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    /**
     * Factory method for constructing a view matcher for given view classes.
     * A single view class gets its own, simpler matcher.
     *
     * @param views View(s) active for a given access call
     *
     * @return View matcher instance to use
     */
    public static ViewMatcher forViews(Class<?>[] views)
    {
        // Null and empty arrays share EMPTY. One view gets the cheaper single matcher, and
        // anything longer gets the looping one.
        if (views == null) return EMPTY;
        switch (views.length) {
            case 0:
                return EMPTY;
            case 1:
                return new SingleViewMatcher(views[0]);
            default:
        }
        return new MultiViewMatcher(views);
    }

    /*
    /**********************************************************************
    /* Concrete view matchers
    /**********************************************************************
     */

    /**
     * Matcher which will only match specified single view.
     */
    private final static class SingleViewMatcher extends ViewMatcher
    {
        private final Class<?> _view;

        public SingleViewMatcher(Class<?> view) {
            _view = view;
        }

        @Override
        public boolean isVisibleForView(Class<?> activeView)
        {
            // Matches the view itself or any subtype of it. For example, a view Public also
            // matches an active view Internal that extends Public.
            return (activeView == _view) || _view.isAssignableFrom(activeView);
        }
    }

    /**
     * Matchers that will match more than one view.
     */
    private final static class MultiViewMatcher extends ViewMatcher
            implements Serializable
    {
        private final Class<?>[] _views;

        public MultiViewMatcher(Class<?>[] views) {
            // The array is kept as given, so later changes the caller makes to it change what
            // matches.
            _views = views;
        }

        @Override
        public boolean isVisibleForView(Class<?> activeView)
        {
            int len = _views.length;
            // Returns on the first view that matches. Order changes speed only, not the result.
            for (int i = 0; i < len; ++i) {
                Class<?> view = _views[i];
                if ((activeView == view) || view.isAssignableFrom(activeView)) {
                    return true;
                }
            }
            return false;
        }
    }
}
