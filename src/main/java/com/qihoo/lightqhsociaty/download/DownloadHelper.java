/*
 * Declares an empty package-private class with no members.
 */
package com.qihoo.lightqhsociaty.download;

class DownloadHelper {
	
}
