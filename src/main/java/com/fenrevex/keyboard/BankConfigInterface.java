package com.fenrevex.keyboard;

/**
 * 银行配置标记接口
 */
public interface BankConfigInterface
{
}
