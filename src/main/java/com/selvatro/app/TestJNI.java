/*
 * Declares three native methods; their library must be loaded before any call.
 */
package com.selvatro.app;

public class TestJNI 
{  
    public native int Add(int first,int second);  
  
    public native boolean Init();  
    public native void Destory();  
}
