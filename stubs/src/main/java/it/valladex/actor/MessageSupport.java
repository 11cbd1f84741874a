package it.valladex.actor;

/***********************************************************************************************************************
 *
 * Stand-in for the maker's actor library, which is not served: the base type of messages.
 *
 **********************************************************************************************************************/
public class MessageSupport
  {
  }
