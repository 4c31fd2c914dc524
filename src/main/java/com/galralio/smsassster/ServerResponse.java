/*
 * Packs a status and a number into an int code and a long value, with the kind of status given by
 * the code's range.
 */
package com.galralio.smsassster;

/**
 * 包装协议数据
 * Code为1表示成功并携带数值，1001为特殊状态，
 * 2000起为客户端错误码，3000起为服务端错误码
 */
public class ServerResponse
{
    private int code;
    private long value;

    public boolean isSpecialStatus()
    {
        return this.code== 1001;
    }
    public boolean isServerError()
    {
        return code>= 3000&&code<4000;
    }
    public long getValue()
    {
        return value;
    }
    public boolean isClientError()
    {
        return code>= 2000&&code<3000;
    }
    public ServerResponse withValue(long value)
    {
        // Success is code 1.
        this.code=1;
        this.value = value;
        return this;
    }
    public int getClientCode()
    {
        return code -2000;
    }
    /**
     * Client codes are stored offset by 2000: setClientCode(5, 10) gives code 2005 and value 10,
     * and getClientCode() then returns 5.
     */
    public void setClientCode(int code,int value)
    {
        this.code = 2000 + code;
        this.value = value;
    }
    public void setSpecialCode(int code)
    {
        this.code =1001;
        // The special status keeps its own code in value, not in code.
        this.value=code;
    }
    public void setServerCode(int code,int value)
    {
        // Same scheme offset by 3000, so isServerError matches 3000 to 3999.
        this.code = 3000 + code;
        this.value = value;
    }
    public int getServerCode()
    {
        return code -3000;
    }
}
