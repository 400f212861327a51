/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvitix.translation.manager;

public class ShareManager {
}
