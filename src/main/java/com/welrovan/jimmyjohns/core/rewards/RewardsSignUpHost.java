package com.welrovan.jimmyjohns.core.rewards;

/** A screen that can host the rewards sign-up flow; older-generation activities return it from getActivityView. */
public interface RewardsSignUpHost {
}
