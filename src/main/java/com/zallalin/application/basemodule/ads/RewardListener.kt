/*
 * Callbacks that mark the stages of a rewarded ad, from loading to a successful reward.
 */
package com.zallalin.application.basemodule.ads

interface RewardListener {
    fun rewardLoaded()
    fun rewardStarted()
    fun rewardInterrupted()
    fun rewardedSuccessfully()
}
