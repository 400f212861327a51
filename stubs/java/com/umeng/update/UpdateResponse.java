// Stand-in for Umeng update's UpdateResponse (not served by Maven Central): plain holder.
package com.umeng.update;

public class UpdateResponse {
}
