package com.gartafen.findcustomer;

// only peopleList's search names it, and nothing reaches that search: the least that compiles
public class searchOptionAdapter {
}
