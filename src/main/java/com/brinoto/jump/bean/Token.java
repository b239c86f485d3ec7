/*
 * Wraps a single token string whose field shares the class's name.
 */
package com.brinoto.jump.bean;

public class Token
{
  private String Token;

public String getToken()
{
  return this.Token;
}

public void setToken(String value)
{
  this.Token = value;
}
}
