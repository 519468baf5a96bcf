/*
 * Declares an empty package-private class with no members.
 */
package com.welrovan.starklauncher.adapter;

class Placeholder {
}
