/*
 * Declares an empty type with no fields or methods.
 */
package com.dravimex.deliver.models;

public class CustomerProof {
}
