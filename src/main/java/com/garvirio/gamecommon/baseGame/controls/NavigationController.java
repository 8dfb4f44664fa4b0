/*
 * A FrameLayout that acts as the container for a stack of fragments, keeping its own ordered list
 * of tags alongside the FragmentManager's back stack. pushFragment adds a fragment into this view
 * under a unique tag and records a back-stack entry with the same name. The pop and clear methods
 * trim the list and pop the back stack by tag. The top-fragment helpers look up the last tag and
 * call visibility callbacks on the fragment it names. setFragmentManager must be called before any
 * method that touches the manager, since the field starts null.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.fragment.BaseFragment;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;

import java.util.Vector;

public class NavigationController extends FrameLayout
{
    /**
     * Tags in push order, with the top fragment last; each tag also names a back-stack entry, and
     * the pop methods rely on that.
     */
    private Vector<String> fragmentTags = new Vector<String>();

    private FragmentManager fragmentManager;

    public NavigationController(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NavigationController(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Starts from the class name and appends a rising counter until the name is free in both the
     * manager and the list, so if "X" and "X1" are taken the result is "X2".
     */
    private String createUniqueTag(BaseFragment fragment)
    {
        String fragmentId = fragment.getClass().getName();

        int i = 0;
        while (fragmentManager.findFragmentByTag(fragmentId) != null || fragmentTags.contains(fragmentId))
        {
            i++;
            fragmentId = fragment.getClass().getName() + i;
        }

        return fragmentId;
    }

    /**
     * True for an empty stack as well as for a stack holding only the root.
     */
    public boolean isRoot()
    {
        return fragmentTags.size() <= 1;
    }

    /**
     * Does nothing when the stack is empty or the top fragment is not a BaseFragment.
     */
    public void pauseTopFragment()
    {
        if (!fragmentTags.isEmpty())
        {
            Fragment topFragment = fragmentManager.findFragmentByTag(fragmentTags.lastElement());
            if (topFragment instanceof BaseFragment)
                ((BaseFragment) topFragment).onHide();
        }
    }

    public void refreshTopFragment()
    {
        if (!fragmentTags.isEmpty())
        {
            Fragment topFragment = fragmentManager.findFragmentByTag(fragmentTags.lastElement());
            // NavigationFragment is checked first, so a fragment that is one gets onFragmentReady;
            // only other BaseFragments get onShow2.
            if (topFragment instanceof NavigationFragment)
                ((NavigationFragment) topFragment).onFragmentReady();
            else if (topFragment instanceof BaseFragment)
                ((BaseFragment) topFragment).onShow2();
        }
    }

    public void resumeTopFragment()
    {
        if (!fragmentTags.isEmpty())
        {
            Fragment topFragment = fragmentManager.findFragmentByTag(fragmentTags.lastElement());
            if (topFragment instanceof BaseFragment)
                ((BaseFragment) topFragment).onShow2();
        }
    }

    public BaseFragment getTopFragment()
    {
        if (!fragmentTags.isEmpty())
            return (BaseFragment) fragmentManager.findFragmentByTag(fragmentTags.lastElement());

        return null;
    }

    public void sendTopFragmentEvent(AppTypes.Screen sender, Bundle bundle)
    {
        if (!fragmentTags.isEmpty())
        {
            Fragment topFragment = fragmentManager.findFragmentByTag(fragmentTags.lastElement());
            if (topFragment instanceof BaseFragment)
            {
                // A null sender means a plain show rather than a sub-menu event.
                if (sender != null)
                    ((BaseFragment) topFragment).onShowSubMenu(sender, bundle);
                else
                    ((BaseFragment) topFragment).onShow2();
            }
        }
    }

    /**
     * Reads lastElement without an emptiness check; its only caller runs it after a pop that
     * leaves at least one tag.
     */
    private void showTopFragmentAfterPop()
    {
        Fragment topFragment = fragmentManager.findFragmentByTag(fragmentTags.lastElement());
        if (topFragment instanceof NavigationFragment)
            ((NavigationFragment) topFragment).onShow2();
    }

    public void popTopFragment()
    {
        // The root fragment is never popped here.
        if (fragmentTags.size() > 1)
        {
            String tag = fragmentTags.lastElement();
            fragmentTags.remove(tag);

            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // Deferred with post so the show callback runs on a later main-thread pass instead of
            // inside this call.
            post(() -> showTopFragmentAfterPop());
        }
    }

    public void popToRoot()
    {
        if (fragmentTags.size() > 1)
        {
            // Index 1 is the first fragment above the root, so an inclusive pop of it removes
            // everything above the root; for [A, B, C] it pops B and C and leaves A.
            String tag = fragmentTags.get(1);

            while (fragmentTags.size() > 1)
                fragmentTags.remove(fragmentTags.lastElement());

            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void pushFragment(BaseFragment fragment)
    {
        Bundle arguments = fragment.getArguments();
        if (arguments == null)
        {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        // A fresh Bundle created here is attached to the fragment.
        arguments.putInt("parentViewId", getId());

        String uniqueTag = createUniqueTag(fragment);
        fragmentTags.addElement(uniqueTag);

        // The back-stack entry is named by the same tag so popBackStack can target it by name.
        fragmentManager.beginTransaction().addToBackStack(uniqueTag).add(getId(), fragment, uniqueTag).commit();
    }

    public void clearBackStack()
    {
       if (!fragmentTags.isEmpty())
       {
          // Pops the bottom tag inclusively, which removes the root as well and leaves the stack
          // empty.
          String bottomTag = fragmentTags.get(0);
          fragmentTags.clear();

          fragmentManager.popBackStack(bottomTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
       }
    }

    public void setFragmentManager(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }
}
