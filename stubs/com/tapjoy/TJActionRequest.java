/** Stand-in for the Tapjoy action request type (the offer wall service can't be reached here). */
package com.tapjoy;

public class TJActionRequest {
}
