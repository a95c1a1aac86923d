package com.qihoo.lightqhsociaty.entity;

public class EmptyEntity {
}
