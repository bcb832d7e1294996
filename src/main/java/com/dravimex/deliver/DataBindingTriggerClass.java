package com.dravimex.deliver;

/**
 * An empty class with no members. Nothing shown here refers to it.
 */
public class DataBindingTriggerClass {
}
