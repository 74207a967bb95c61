/** Stand-in for the Tapjoy error type (the offer wall service can't be reached here). */
package com.tapjoy;

public class TJError {
}
