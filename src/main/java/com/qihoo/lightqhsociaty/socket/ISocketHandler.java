package com.qihoo.lightqhsociaty.socket;

public interface ISocketHandler {
	void resolveObject(Object obj);
}
