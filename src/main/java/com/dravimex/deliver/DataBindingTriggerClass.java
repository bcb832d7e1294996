package com.dravimex.deliver;

/**
 * An empty class with no members. The data-binding build writes it; no code refers to it.
 */
public class DataBindingTriggerClass {
}
