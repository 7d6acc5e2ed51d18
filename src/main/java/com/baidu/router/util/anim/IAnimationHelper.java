package com.baidu.router.util.anim;

/**
 * Starts and stops an animation that runs on a view until stopped.
 */
public interface IAnimationHelper {

    void start();

    void stop();
}
