/*
 * Two stages of a task's progress, Started and Done.
 */
package com.veldavo.tshirtdesigner;

public enum ProgressState {
    Started, Done
}
