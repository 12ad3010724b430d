/*
 * Declares an empty final class with no fields or methods.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

public final class EmptyStub {
}
