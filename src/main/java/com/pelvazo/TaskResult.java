/*
 * Each constructor sets one field and leaves the other null, so a failed task reads as a null
 * result.
 */
package com.pelvazo;

/**
 * Value carrier for asynch operations
 * We can either hold an exception or actual result at any point of
 * the asynch cycle.
 */
public final class TaskResult {
	public Object result;
	public Exception error;
	
	public TaskResult( Object result ) {
		this.result = result;
	}
	
	public TaskResult( Exception error ) {
		this.error = error;
	}
}
