/*
 * Gives every listener a sequence number, drawn once at construction from one generator shared by
 * all instances; services pair it with a request's Future.
 */
package com.baidu.router.service;

import com.baidu.router.util.SeqNumberGenerator;

public abstract class AbstractRequestListener<T> implements IRequestListener<T> {
  private static final SeqNumberGenerator seqNumberGenerator = new SeqNumberGenerator();

  private final long seqNumber;

  public AbstractRequestListener() {
    seqNumber = seqNumberGenerator.generate();
  }

  public long getSeqNumber() {
    return seqNumber;
  }

}
