/*
 * Declares an empty package-private class with no members.
 */
package com.taldaro.viewer.main.curl;

class CurlStub {

}
