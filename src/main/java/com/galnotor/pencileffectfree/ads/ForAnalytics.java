/*
 * Declares an empty interface with no constants or methods to implement.
 */
package com.galnotor.pencileffectfree.ads;

public interface ForAnalytics {
}
