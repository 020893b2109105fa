package com.solvivo.txdai.entity;

/**
 * 推送服务参数表，应用中只建表
 */
public class Table_PushServerletParams {
}
