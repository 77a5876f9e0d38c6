/*
 * Orders objects by an integer score from the subclass, so sorting ascending puts the lowest score
 * first. The package-private constructor takes an ignored byte and delegates to the private one.
 */
package com.netease.nrtc.video2.capture;

import java.util.Comparator;

abstract class ScoreComparator implements Comparator
{
    private ScoreComparator()
    {
    }

    ScoreComparator(byte unused)
    {
        this();
    }

    @Override
    public int compare(Object a, Object b)
    {
        // A positive result means `a` scores higher and therefore sorts after `b`.
        return score(a) - score(b);
    }

    abstract int score(Object obj);
}
