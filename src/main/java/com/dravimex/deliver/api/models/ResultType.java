/*
 * Three outcome kinds: success, an exception, or a logic error.
 */
package com.dravimex.deliver.api.models;

public enum ResultType {

    Ok,
    Exception,
    LogicError
}
